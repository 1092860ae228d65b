/*
 * Declares an empty class with no fields or methods.
 */
package com.nd.tq.home.socket;

public class MatchSocket {
}
