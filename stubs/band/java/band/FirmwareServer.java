// Stands for the band maker's firmware FTP server: Apache FtpServer on this machine (the settings
// firmware_ftp_host / firmware_ftp_port), with the account FtpFirmware logs in with, serving
// /Wristband/<model folder>/firmware_android.ini ("VERSION=<ver>,<CRC32>") and the image it names.
package band;

import android.content.Context;

import com.proyecto.tgband.lib.R;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.CRC32;

public class FirmwareServer {
    /** Starts serving a placeholder image B of version ver ("255" is V2.55) in /Wristband/folder/. */
    public static FtpServer start(Context context, String folder, String ver) throws Exception {
        File root = Files.createTempDirectory("firmware").toFile(), dir = new File(root, "Wristband/" + folder);
        dir.mkdirs();
        byte[] image = imageB(ver);
        CRC32 crc = new CRC32();
        crc.update(image);
        Files.write(new File(dir, "v" + ver + ".bin").toPath(), image);
        Files.write(new File(dir, "firmware_android.ini").toPath(), String.format("VERSION=%s,%08X\r\n", ver, crc.getValue()).getBytes());

        BaseUser user = new BaseUser();
        user.setName("FTP_USERNAME");
        user.setPassword("FTP_PASSWORD");
        user.setHomeDirectory(root.getPath());
        FtpServerFactory server = new FtpServerFactory();
        server.setUserManager(new PropertiesUserManagerFactory().createUserManager());
        server.getUserManager().save(user);
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress(context.getString(R.string.firmware_ftp_host));
        listener.setPort(context.getResources().getInteger(R.integer.firmware_ftp_port));
        server.addListener("default", listener.createListener());
        FtpServer ftp = server.createServer();
        ftp.start();
        return ftp;
    }

    /** A placeholder firmware image B as the band's loader takes it: TI OAD header (version 7, 0x9A00 words,
     *  "BBBB") and the version text at byte 16; the rest is blank flash. */
    public static byte[] imageB(String ver) {
        byte[] b = new byte[0x9A00 * 4];
        java.util.Arrays.fill(b, 12, b.length, (byte) 0xFF);
        b[4] = 7;
        b[7] = (byte) 0x9A;
        System.arraycopy("BBBB".getBytes(), 0, b, 8, 4);
        System.arraycopy(("V" + ver.charAt(0) + "." + ver.substring(1)).getBytes(), 0, b, 16, 5);
        return b;
    }
}
