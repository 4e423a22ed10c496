/*
 * Empty class with no fields or methods.
 */
package syvono.syvono.Objects;

public class ApiResponse {

}
