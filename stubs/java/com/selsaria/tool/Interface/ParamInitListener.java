/* Stand-in for the maker's library interface ParamInitListener (not the real library). */
package com.selsaria.tool.Interface;

public interface ParamInitListener {
    void init();
}
