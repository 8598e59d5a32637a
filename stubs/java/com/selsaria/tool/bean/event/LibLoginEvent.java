/* Stand-in for the maker's library class LibLoginEvent (not the real library): posted after a sign-in change. */
package com.selsaria.tool.bean.event;

public class LibLoginEvent {
}
