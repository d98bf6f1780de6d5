package R;

import e1.a_2;

/** Something that provides values. */
public interface BoundProvider extends a_2 {}
