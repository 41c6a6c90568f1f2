package com.jalrevo.moerfinance.framework;

/**
 * Stands for a screen part that has no title bar of its own (a splash or guide page): a screen
 * that sets it as its title bar gets the default status bar.
 */
public class BaseFragmentStub {
}
