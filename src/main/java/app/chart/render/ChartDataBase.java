/*
 * Abstract class that adds no members to the a_2 class it extends.
 */
package app.chart.render;

import android.support.v4.media.session.a_2;

public abstract class ChartDataBase extends a_2 {}
