package models;

import java.util.ArrayList;

/**
 * A parsed bond table (detail or list reply): the rows in wire order, read by RecordTask kinds 5 and 9.
 */
public final class TableEntry {
    public final ArrayList items = new ArrayList();
}
