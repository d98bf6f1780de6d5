/*
 * Copies an int array into a boxed Integer array tagged with a kind. ByteDecoder.includeZero is
 * read during construction, so later changes to it leave a list that is already built unchanged.
 */
package com.teltanor.etrade.tw.screen.function;

import java.util.ArrayList;

import codec.ByteDecoder;

public final class IntValueList
{
  public final int kind;
  public Integer[] values = null;
  
  public IntValueList(int[] source, int kind)
  {
    this.kind = kind;
    if (source != null)
    {
      ArrayList list = new ArrayList();
      int i = 0;
      while (i < source.length)
      {
        // zero entries are skipped unless the decoder is set to keep them
        if ((ByteDecoder.includeZero) || (source[i] != 0)) {
          list.add(Integer.valueOf(source[i]));
        }
        i += 1;
      }
      // A null source leaves values null, while a source whose entries are all filtered out yields
      // an empty array.
      this.values = ((Integer[])list.toArray(new Integer[0]));
    }
  }
}
