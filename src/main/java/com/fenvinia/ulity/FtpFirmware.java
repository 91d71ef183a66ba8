/*
 * Fetches wristband firmware from an FTP server at Host and Port, which must be set before either
 * method runs. Both methods log in, choose a model folder under /Wristband/, download
 * firmware_android.ini to a temp file and parse its first line: characters 8 to 10 form a
 * three-digit version and characters 12 to 19 the expected CRC. FileDownload then downloads
 * v<version>.bin and returns it only when its CRC32 matches. checkFirmwareVersion instead compares
 * the server version with the device's version string.
 */
package com.fenvinia.ulity;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.SocketException;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

public class FtpFirmware {
    	/**
    	 * Expected CRC as eight hex characters, written by FileDownload from the ini file and
    	 * compared against the downloaded image; being static, it is shared across calls.
    	 */
    	private static String FW_CRC;
    	// Firmware server, from the app's settings (set by WristBand.onCreate)
    	public static String Host;
    	/**
    	 * Used with Host for every connect call in this class.
    	 */
    	public static int Port;

    	/**
    	 * Returns the downloaded image only on a CRC match; login failure, an empty ini file, a
    	 * failed download, a mismatch or an I/O error all give null.
    	 */
    	public static File FileDownload(String model) {
    		FTPClient client = new FTPClient();

            try {
                    // Five-second limits on connecting, on data transfer and on the socket bound
                    // how long the call can block.
                    client.setConnectTimeout(5000);
                    client.setDataTimeout(5000);
                    client.setDefaultTimeout(5000);

                    client.connect(Host, Port);
                    
                    if (!client.login("FTP_USERNAME", "FTP_PASSWORD")) {
                    	Log.d("DebugMessage", "Login fail");
                    	return null;
                    }

                    // Binary type keeps the firmware bytes unchanged, since FTP ASCII mode may
                    // rewrite line endings.
                    client.setFileType(FTP.BINARY_FILE_TYPE);
                    client.setFileTransferMode(FTP.STREAM_TRANSFER_MODE);
                    // Read TEXT File (Firmware version)

                    File fw_version = File.createTempFile("Firmware", ".txt");
                    FileOutputStream fos = new FileOutputStream(fw_version);

                    // Get Firmware Version
                    String FW_file = "";
                    String FW_Path = "/Wristband/";
                   

    		    	// A model matching no branch keeps the bare "/Wristband/" path; MKT14036
    		    	// matches by prefix with any suffix.
    		    	if (model.equals("MKT13069_1")) {
    		    			FW_Path += "7/";
    			    	} else if (model.equals("MKT13069A_1") || model.equals("MKT14019_1")) {
    			    		FW_Path += "8/";
    			    	} else if (model.equals("MKT13069B_1") || model.equals("MKT14009_1")) {
    			    		FW_Path += "9/";
    			    	} else if (model.equals("MKT13069C_1") || model.equals("MKT14020_1")) {
    			    		FW_Path += "10/";
    			    	} else if (model.equals("MKT14006_1")) {
    			    		FW_Path += "11/";
    			    	} else if (model.equals("MKT14017_1")) {
    			    		FW_Path += "12/";
    			    	}  else if (model.equals("MKT15023_1")) {
    			    		FW_Path += "13/";
    			    	}  else if (model.startsWith("MKT14036")) {
    			    		FW_Path += "18/";
    			    	}
                    
                    // The result is not checked; if retrieval fails, the temp file stays empty and
                    // readLine below returns null.
                    client.retrieveFile(FW_Path+"firmware_android.ini", fos);

                    // Read File

                    FileInputStream fstream = new FileInputStream(fw_version);
                    // Get the object of DataInputStream
                    DataInputStream in = new DataInputStream(fstream);
                    BufferedReader br = new BufferedReader(new InputStreamReader(in));
                    String strLine;

                    
                    // First line holds the version and the CRC
                    strLine = br.readLine();
                    // The reader, the stream and the temp file are all released before parsing,
                    // because everything needed is now in strLine.
                    br.close();
                    fos.close();
                    fw_version.delete();
                    if (strLine == null) return null;
                    // Equivalent to substring(8,11). A first line shorter than 20 characters
                    // throws StringIndexOutOfBoundsException, which neither catch clause handles,
                    // so it reaches the caller after the finally block disconnects.
                    FW_file = strLine.substring(8,9)+strLine.substring(9,10)+strLine.substring(10,11);
                    // Eight characters, compared later with an uppercase, zero-padded hex string.
                    FW_CRC = strLine.substring(12,20);
                    
                    // Download Image B
                    
                    File firmware = new File(System.getProperty("java.io.tmpdir") + "/Image_B.bin");
                    // Deleting the old image first matters because the stream below opens in
                    // append mode; otherwise new bytes would follow the old ones.
                    if (firmware.exists()) firmware.delete();
                    FileOutputStream fos_DL = new FileOutputStream(firmware, true);
                    
                    Log.d("DebugMessage", "Firmware Location: "+FW_Path+"v"+FW_file+".bin");
                    // retrieveFile returns false when the transfer does not complete.
                    boolean downloaded = client.retrieveFile(FW_Path+"v"+FW_file+".bin", fos_DL);
                    fos_DL.close();
                    if (!downloaded) {
                    	Log.d("DebugMessage", "Download File Error");
                    } else {
                    	// Check CRC
                    	try {
    	               		CheckedInputStream cis = new CheckedInputStream(
    	    				    		       new FileInputStream(firmware), new CRC32());
    	    				 
    	    				byte[] buf = new byte[128];
    	    				// Reading to the end feeds every byte through the CRC32; the buffer
    	    				// contents are discarded.
    	    				while(cis.read(buf) >= 0) {
    	    				}
    	    				cis.close();
    	    				 
    	    				long checksum = cis.getChecksum().getValue();
    	            	  
    	            	  	// %08X gives eight uppercase hex digits, e.g. 0x1A2B becomes
    	            	  	// "00001A2B", so the ini CRC must use the same form to match.
    	            	  	String ImageB_CheckSum = String.format("%08X", checksum); 
    	            	  	             	  	
    	            	  	// On a mismatch, control falls through to return null and the file is
    	            	  	// left on disk.
    	            	  	if (ImageB_CheckSum.equals(FW_CRC)) return firmware;
                    	} catch(Exception e) {
                    		Log.d("DebugMessage", "Image B File Check Error");
                    	}
                    }
                    
            }catch(SocketException ex) {
	            Log.d("DebugMessage", "Connection fail");
                    ex.printStackTrace();
            } catch (IOException e) {
	            Log.d("DebugMessage", "Other Error");
	    		e.printStackTrace();
            } finally {
                    try {
                            // Runs on every path, including the early returns, and any error while
                            // disconnecting is ignored.
                            client.disconnect();
                    } catch (IOException e) {
                    }
            }
            return null;
	}
    

    /**
     * Returns true only when the server's version number is greater than the device's.
     */
    public static boolean checkFirmwareVersion(String Version, String model) {
            boolean status = false;
            FTPClient client = new FTPClient();

            try {
                    client.setConnectTimeout(5000);
                    client.setDataTimeout(5000);
                    client.setDefaultTimeout(5000);

                    client.connect(Host, Port);
                    
                    // A failed login returns false, and the finally block still disconnects.
                    if (!client.login("FTP_USERNAME", "FTP_PASSWORD")) return status;

                    client.setFileType(FTP.BINARY_FILE_TYPE);
                    client.setFileTransferMode(FTP.STREAM_TRANSFER_MODE);
                    // Read TEXT File (Firmware version)

                    File fw_version = File.createTempFile("Firmware", ".txt");
                    FileOutputStream fos = new FileOutputStream(fw_version);

                    // Get Firmware Version
                    String FW_file = "";
                    String FW_Path = "/Wristband/";
                    
    		    	if (model.equals("MKT13069_1")) {
    		    			FW_Path += "7/";
    			    	} else if (model.equals("MKT13069A_1") || model.equals("MKT14019_1")) {
    			    		FW_Path += "8/";
    			    	} else if (model.equals("MKT13069B_1") || model.equals("MKT14009_1")) {
    			    		FW_Path += "9/";
    			    	} else if (model.equals("MKT13069C_1") || model.equals("MKT14020_1")) {
    			    		FW_Path += "10/";
    			    	} else if (model.equals("MKT14006_1")) {
    			    		FW_Path += "11/";
    			    	} else if (model.equals("MKT14017_1")) {
    			    		FW_Path += "12/";
    			    	}  else if (model.equals("MKT15023_1")) {
    			    		FW_Path += "13/";
    			    	}  else if (model.startsWith("MKT14036")) {
    			    		FW_Path += "18/";
    			    	}
                    
                    client.retrieveFile(FW_Path+"firmware_android.ini", fos);

                    // Read File

                    FileInputStream fstream = new FileInputStream(fw_version);
                    // Get the object of DataInputStream
                    DataInputStream in = new DataInputStream(fstream);
                    BufferedReader br = new BufferedReader(new InputStreamReader(in));
                    String WB = Version;
                    String strLine;     	
                    
                    // First line holds the version
                    strLine = br.readLine();
                    br.close();
                    fos.close();
                    fw_version.delete();
                    // If the ini file was empty, strLine is null and this throws; the generic
                    // catch leaves status false.
                    FW_file = strLine.substring(8,9)+strLine.substring(9,10)+strLine.substring(10,11);
                    int WBVersion = Integer.valueOf(FW_file); // Firmware Version in Server
                    
                    // Takes characters 1, 3 and 4 of Version; e.g. "v1.23" becomes "123", so a
                    // server version of 124 returns true.
                    WB = WB.substring(1, 2)+WB.substring(3, 4)+WB.substring(4, 5);
                    int WBVersion2 = Integer.valueOf(WB); // Present Firmware Version
        
                    if (WBVersion>WBVersion2) status = true; 
                    
            }catch(Exception ex) { 
            } finally {
                    try {
                            client.disconnect();
                    } catch (IOException e) {
                    }
            }
            return status;
    }
}
