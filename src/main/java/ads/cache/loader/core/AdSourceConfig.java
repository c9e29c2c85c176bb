/*
 * Holds a string map parsed from a JSON config text and reads entries by key. init keeps the
 * parsed map only when its required key is present, and getValue and getName read through lookup.
 */
package ads.cache.loader.core;

import ads.cache.loader.impl.DataParser;
import ads.core.core.loader.loader.StringCipher;
import ads.core.core.loader.loader.StringDecoder;
import java.util.HashMap;

public class AdSourceConfig {
   public HashMap<String, String> values = null;


   public String lookup(String name) {
     String val = null;
      if(this.values != null) {
         val = this.values.get(name);
      }

      // A missing map and a missing key both end here, so callers get an empty string and never
      // null.
      if(val == null) {
         val = "";
      }
      return val;
   }


    public String getValue(){
        return lookup(StringCipher.decode(new byte[]{}, 195));
    }

   // Adopts the parsed map only when it contains the expected key.
   public boolean init(String decipher) {
      HashMap<String, String> app = DataParser.getData(decipher);
      if(app.containsKey(StringDecoder.decode(new byte[]{}, 91))) {
         this.values = app;
         return true;
      }
      return false;

   }

   public String getName() {
      return this.lookup(StringDecoder.decode(new byte[]{}, 198));
   }
}
