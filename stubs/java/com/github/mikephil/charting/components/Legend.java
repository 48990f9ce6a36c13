// Stand-in for MPAndroidChart's (com.github.mikephil.charting) Legend: the data set colours and labels drawn under the chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
