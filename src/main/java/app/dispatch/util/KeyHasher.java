/*
 * Hashes strings with a message digest and renders the digest bytes as text, two characters per
 * byte. hash formats through bytesToHex and the shared lookup table, while digestHex uses
 * Integer.toHexString.
 */
package app.dispatch.util;

import app.dispatch.StringDecoder;
import java.security.MessageDigest;

public final class KeyHasher {

	/**
	 * Sixteen-entry table indexed by a nibble value from 0 to 15 in toHex; its order decides the
	 * text produced for every byte.
	 */
	public final static String[] timer = {
		PayBaseManager.decode(new byte[]{}, 160),
		PayBaseManager.decode(new byte[]{}, 85),
		StringDecoder.decode(new byte[]{(byte) 166}, 148),
		StringDecoder.decode(new byte[]{(byte) 232}, 219),
		StringDecoder.decode(new byte[]{(byte) 179}, 135),
		StringDecoder.decode(new byte[]{(byte) 246}, 195),
		PayBaseManager.decode(new byte[]{}, 236),
		StringDecoder.decode(new byte[]{(byte) 148}, 163),
		PayBaseManager.decode(new byte[]{}, 81),
		StringDecoder.decode(new byte[]{(byte) 158}, 167),
		StringDecoder.decode(new byte[]{(byte) 45}, 76),
		StringDecoder.decode(new byte[]{(byte) 128}, 226),
		PayBaseManager.decode(new byte[]{}, 130),
		StringDecoder.decode(new byte[]{(byte) 22}, 114),
		StringDecoder.decode(new byte[]{(byte) 160}, 197),
		PayBaseManager.decode(new byte[]{}, 168) };

	public 	static String toHex(byte b) {
	    int i = b;
	    // Maps signed bytes into 0..255, so -1 becomes 255, which splits into indices 15 and 15.
	    if (i < 0) {
	      i += 256;
    	}
	    // High nibble first, then low: 60 gives timer[3] followed by timer[12].
	    return timer[i / 16] + timer[i % 16];
  	}
  	public static String bytesToHex(byte[] b) {
	    StringBuffer buf = new StringBuffer();
	    for (int j = 0; j < b.length; j++) {
	      buf.append(toHex(b[j]));
	    }
	    return buf.toString();
	}

	public static String hash(String input) {
		String result = null;
		try {
			// Any exception returns whatever result holds: null if input is null, otherwise an
			// unhashed copy of input.
			result = new String(input);
			MessageDigest md = MessageDigest.getInstance(PayBaseManager.decode(new byte[]{}, 90));
			byte[] digestBytes = md.digest(result.getBytes());
			result = bytesToHex(digestBytes);
		} catch (Exception e) {
		}
		return result;
	}

	public static String digestHex(String data) {
    	try { 
    		byte[] key = (new byte[] {(byte) 162, (byte) 230, (byte) 211});
    		String algorithm = StringDecoder.decode(key, 239);
    		MessageDigest digest = MessageDigest.getInstance(algorithm);
    		byte [] digestBuffer= digest.digest(data.getBytes());
    		StringBuilder hexString = new StringBuilder();
    		 // Byte 0x0a gives ffffff0a, trimmed to 0a, so every byte yields exactly two digits.
    		 for (byte b : digestBuffer){
    		 	// sign-extend to eight hex digits, keep the last two
    		 	hexString.append(Integer.toHexString(0xFF & b | 0xffffff00).substring(6));
    		  }
    		 return hexString.toString();	
    	}catch	(Exception ex){
    		 // Failure shows only in the stack trace; callers receive an empty string.
    		 ex.printStackTrace();
    	}	
    	return "";
    }
    
}
