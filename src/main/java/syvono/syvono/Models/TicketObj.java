package syvono.syvono.Models;

/**
 * The ticket that POST tickets answers with. The caller only checks that the call succeeded and
 * reads nothing from it, so it has no fields yet.
 */
public class TicketObj {

}
