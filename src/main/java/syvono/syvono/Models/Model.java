/*
 * Empty class with no fields or methods.
 */
package syvono.syvono.Models;

public class Model {

}
