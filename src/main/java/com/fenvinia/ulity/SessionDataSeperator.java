/*
 * Builds the two-byte request for a session record: command byte 0x02 followed by the record
 * number.
 */
package com.fenvinia.ulity;

public class SessionDataSeperator {
	 	private int Start;

        
        public SessionDataSeperator(int start) {       
              Start = start;    
        }    
        
        public int getStart() {
        	return Start;
        }
		
        public byte[] GetPacket() {
                byte[] data = new byte[2];
                data[0] = 0x02;
                // The cast keeps only the low 8 bits of Start.
                data[1] = (byte)Start;

                return data;
        }
}
