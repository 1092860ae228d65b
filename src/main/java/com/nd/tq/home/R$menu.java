/*
 * Holds one integer constant that identifies the main menu resource.
 */
package com.nd.tq.home;

public final class R$menu {
    public static final int main=0x7f0e0000;
}
