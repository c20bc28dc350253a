/*
 * Pairs an input tray with a medium, each given as a NameOrOid, and both are fixed at construction
 * since there are no setters.
 */
package com.novell.service.ndps;

/**
 * Input Tray and Medium Pairs
 */
public class InputTrayMedium
{
    private NameOrOid inputTray;
    private NameOrOid medium;

    public InputTrayMedium(NameOrOid t, NameOrOid m)
    {
        this.inputTray = t;
        this.medium = m;
    }

    public NameOrOid getInputTray()
    {
        return (inputTray);
    }

    public NameOrOid getMedium()
    {
        return (medium);
    }
}
