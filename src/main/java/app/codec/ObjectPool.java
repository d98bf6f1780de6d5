/*
 * A fixed-capacity stack of objects. pop takes the top item and push adds one on top when there is
 * room, refusing any object the pool already holds.
 */
package app.codec;

import app.calendar.CellDescriptor;
import app.font.FontFile;

public final class ObjectPool {
   public Object items;
   public int size;

   public ObjectPool() {
   }

   /**
    * Only this constructor allocates the slot array. The others store whatever is passed as items,
    * and pop and push cast items to Object[].
    */
   public ObjectPool(int max) {
      if (max <= 0) {
         throw new IllegalArgumentException("The max pool size must be > 0");
      } else {
         items = new Object[max];
      }
   }

   public ObjectPool(int size, FontFile[] items) {
      this.size = size;
      this.items = items;
   }

   public ObjectPool(CellDescriptor items, int size) {
      this.items = items;
      this.size = size;
   }

   public Object pop() {
      if (this.size > 0) {
         int last = this.size - 1;
         Object[] slots = (Object[])this.items;
         Object item = slots[last];
         // The slot is cleared so the pool keeps no reference to an object it has handed out.
         slots[last] = null;
         this.size = last;
         return item;
      } else {
         return null;
      }
   }

   /**
    * Checks every held slot by identity (==) before adding. When the array is full the item is
    * dropped without error: with capacity 2 holding a and b, pushing c leaves size at 2.
    */
   public void push(Object item) {
      int index = 0;

      while(true) {
         Object[] slots = (Object[])this.items;
         if (index >= this.size) {
            index = this.size;
            if (index < slots.length) {
               slots[index] = item;
               this.size = index + 1;
            }
            break;
         }

         if (slots[index] == item) {
            throw new IllegalStateException("Already in the pool!");
         }

         ++index;
      }
   }
}
