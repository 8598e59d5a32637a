// Small replacement for the charting library com.github.mikephil.charting, written for this project (not the library's code).
package com.github.mikephil.charting.components;

public class YAxis extends ChartPart {
    /** The side whose axis a data set is scaled against. */
    public enum AxisDependency { LEFT }
}
