package minichart;

/**
 * What MiniChartMinTick.setOnAfterSetChartListener accepts; the chart keeps it but calls nothing
 * on it, so the type declares no method.
 */
public interface AfterSetChartListener {
}
