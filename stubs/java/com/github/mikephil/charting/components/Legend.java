// Small replacement for the charting library com.github.mikephil.charting, written for this project (not the library's code).
package com.github.mikephil.charting.components;

public class Legend extends ChartPart {
}
