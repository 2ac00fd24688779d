/*
 * XORs text with a repeating key and MIME-Base64-encodes it, or reverses that, or passes the text
 * through unchanged. The choice depends on the shared static flag SoapClient.needEnc, read on each
 * call, so text must be decoded under the same flag value it was encoded under.
 */
package com.cydelio.nibe.sso.client;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import java.util.Base64;

/**
 * XORs text with the key and Base64-encodes it; left untouched when
 * SoapClient.needEnc is set to something other than "TRUE"/"true".
 */
public class XorEnc{
    public static String key = "asiana.idt";
 
    public static String XorEncode(String plainText) {
        String encodData = "";
    	// A null flag also encodes, and the comparison is case-sensitive, so "True" passes text
    	// through. A null plainText throws NullPointerException.
    	if(SoapClient.needEnc == null || SoapClient.needEnc.equals("TRUE") || SoapClient.needEnc.equals("true")){
			StringBuilder builder = new StringBuilder();
	        for (int i = 0; i < plainText.length(); i++) {
	            // Character i is XORed with key character i modulo the key length, so the key
	            // repeats. Applying XOR again with the same key restores the character, which is
	            // how XorDecode undoes this loop.
	            int ch = plainText.charAt(i) ^ key.charAt(i % key.length());
	            builder.append((char)ch);
	        }
	        encodData = builder.toString();
	        encodData = Base64.getMimeEncoder().encodeToString(encodData.getBytes(StandardCharsets.UTF_8));
    	}else{
    		encodData = plainText;
    	}
       return encodData;
        
    }
 
    public static String XorDecode(String cryptText) throws IOException {
        String decodData = "";
    	if(SoapClient.needEnc == null || SoapClient.needEnc.equals("TRUE") || SoapClient.needEnc.equals("true")){
        	// The MIME decoder skips the line breaks that the MIME encoder inserts. Decoding bytes
        	// by charset name is why this method declares IOException.
        	byte[] val = Base64.getMimeDecoder().decode(cryptText);
        	String inData = new String(val,"utf-8");
	        StringBuilder builder = new StringBuilder();
	        for (int i = 0; i < inData.length(); i++) {
	            int ch = inData.charAt(i) ^ key.charAt(i % key.length());
	            builder.append((char)ch);
	        }
	        decodData = builder.toString();
    	}else{
    		decodData = cryptText;
    	}
        return decodData;
    }
}
