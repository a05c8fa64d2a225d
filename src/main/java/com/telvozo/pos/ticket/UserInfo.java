package com.telvozo.pos.ticket;

/**
 * A user of the register. CaisseInfo holds the users who opened and closed a session.
 */
public class UserInfo {
}
