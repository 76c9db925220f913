/*
 * Static helpers that share no state: SHA-1 and DES hex encoding, a mobile number check, Base64
 * file reading, and lookups of app facts such as network state, manifest meta-data, label, version
 * code and an APK channel marker. Lookups without a Context argument take it from
 * ChatManager2.getContext(). The DES pair is symmetric. encryptDes runs desEncrypt then
 * bytesToHex, and decryptDes runs hexToBytes then desDecrypt, both with the same key literal, so
 * decryptDes(encryptDes(s)) yields s for text the platform charset round-trips.
 */
package com.evrotia.heart.work.codec;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.log.SupLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 应用工具类
 */
public class AppUtils {
    
    /**
     * Hashes the UTF-8 bytes of source and returns 40 lowercase hex characters, two per digest
     * byte.
     */
    public static String sha1Hex(final String source) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException ex) {
            throw new RuntimeException("Huh, SHA-1 should be supported?", ex);
        }

        byte[] bytes;
        try {
            bytes = md.digest(source.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException ex) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", ex);
        }

        String result = "";
        for (byte b : bytes) {
            // Masking with 0xFF keeps a negative byte unsigned, so -1 becomes "ff" rather than
            // "ffffffff". A single digit, such as "a" for 0x0A, is padded to "0a".
            String bt = Integer.toHexString(0xFF & b);
            if (bt.length() == 1) {
                result += ("0" + bt);
            } else {
                result += bt;
            }
        }
        return result;
    }

    
    /**
     * Returns false when there is no Context, no active network, or when any lookup throws.
     */
    public static boolean isNetworkAvailable() {
        boolean isAvailable = false;
        try {
            Context context = ChatManager2.getContext();
            if (context != null) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo != null) {
                    isAvailable = networkInfo.isAvailable();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAvailable;
    }
    
    /**
     * Buffers the whole file in memory, 1000 bytes per read, before encoding; Base64.DEFAULT wraps
     * output lines. Any IOException yields the empty string, because base64 is assigned only after
     * a full read.
     */
    public static String readFileAsBase64(File file) {
        String base64 = "";
        FileInputStream is = null;
        ByteArrayOutputStream bos = null;
        try {
            is = new FileInputStream(file);
            bos = new ByteArrayOutputStream();
            byte[] b = new byte[1000];
            int n;
            while ((n = is.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            byte[] bitmapByte = bos.toByteArray();
            base64 = Base64.encodeToString(bitmapByte, 0, bitmapByte.length, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each stream closes in its own try, so a failure closing one still lets the other
            // close.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return base64;
    }

    /**
     * 判断手机号码是否有效
     * @param phoneNum
     * @return
     */
    public static boolean isValidPhoneNumber(final String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            return false;
        } else {
            // Accepts 13, 14 or 17 followed by any digit, or 15 or 18 followed by a digit other
            // than 4, then exactly eight digits. For example, "13812345678" passes and
            // "15412345678" fails.
            Pattern p = Pattern.compile("^((13[0-9])|(14[0-9])|(15[^4,\\D])|(17[0-9])|(18[^4,\\D]))\\d{8}$");
            Matcher m = p.matcher(phoneNum);
            if (m.matches()) {
                if (phoneNum.length() == 11) {
                    return true;
                }
            } else {
                return false;
            }
        }
        return false;
    }
    
  //DES解密（输入为十六进制字符串）  
    public static final String decryptDes(String message) throws Exception {  
        // Parses message at two characters per byte, decrypts with the key literal's bytes and
        // decodes with the platform charset. An odd length throws IllegalArgumentException, and
        // non-hex pairs throw NumberFormatException.
        byte[] value = desDecrypt(hexToBytes(message.getBytes()), "DES_KEY_PLACEHOLDER".getBytes());  
        
        return new String(value);
    } 
    
  //DES加密（返回大写的十六进制字符串）  
    public static final String encryptDes(String message) throws Exception {  
         // Encrypts the platform-charset bytes and returns uppercase hex, two characters per
         // ciphertext byte, which is the form decryptDes reads.
         byte[] value = desEncrypt(message.getBytes(), "DES_KEY_PLACEHOLDER".getBytes());  
         return bytesToHex(value);  
    } 
    
    
    /**
     * DESKeySpec reads only the first 8 bytes of the key data and throws InvalidKeyException when
     * fewer are given.
     */
    private static byte[] desEncrypt(byte[] password, byte[] rawKeyData) throws Exception {
        // 生成一个可信任的随机数源   
        SecureRandom sr = new SecureRandom();
        // 从原始密钥数据创建DESKeySpec对象   
        DESKeySpec dks = new DESKeySpec(rawKeyData);
        // 创建一个密钥工厂,然后用它把DESKeySpec转换成   
        // 一个SecretKey对象   
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(dks);
        // Cipher对象实际完成加密操作   
        Cipher cipher = Cipher.getInstance("DES");
        // 用密钥初始化Cipher对象   
        cipher.init(Cipher.ENCRYPT_MODE, key, sr);
        // 现在,获取数据并加密   
        // 正式执行加密操作   
       return cipher.doFinal(password);
    }
    
    private static byte[] desDecrypt(byte[] password, byte[] rawKeyData) throws Exception {
        // 生成一个可信任的随机数源   
        SecureRandom sr = new SecureRandom();
        // 从原始密钥数据创建DESKeySpec对象   
        DESKeySpec dks = new DESKeySpec(rawKeyData);
        // 创建一个密钥工厂,然后用它把DESKeySpec转换成   
        // 一个SecretKey对象   
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(dks);
        // Cipher对象实际完成解密操作   
        Cipher cipher = Cipher.getInstance("DES");
        // 用密钥初始化Cipher对象   
        cipher.init(Cipher.DECRYPT_MODE, key, sr);
        // Mode and padding are the provider's defaults for the bare "DES" name, the same name
        // desEncrypt asks for, so the two methods reverse each other.
        return cipher.doFinal(password);
    }
    
    
    private static byte[] hexToBytes(byte[] data) {  
        int k = 0;  
        // Each output byte takes two input characters, so odd lengths are rejected before any
        // parsing.
        if (data.length % 2 != 0) {  
            throw new IllegalArgumentException("长度不是偶数");  
        }  
        byte[] byteArray = new byte[data.length / 2];  
        for (int i = 0; i < data.length;) {  
            String subStr = new String(data, i, 2);  
            // For example, "3F" gives 63, and "FF" gives 255, which is stored as byte -1;
            // lowercase digits parse too.
            byteArray[k++] = (byte) Integer.parseInt(subStr, 16); // 16代表以16进制进行转换。  
            i += 2;  
        }  
        return byteArray;  
    }  

    private static String bytesToHex(byte[] data) {  
        String hs = "";  
        String stmp = "";  
        for (int n = 0; n < data.length; n++) {  
            // 以十六进制（基数 16）无符号整数形式返回一个整数参数的字符串表示形式，并转换为大写 ，再通过补0的方式，控制字节长度  
            stmp = (Integer.toHexString(data[n] & 0XFF));  
            // For example, byte -1 gives "ff" and 5 gives "5", which is padded to "05";
            // upper-casing at the end yields "FF05".
            if (stmp.length() == 1) {  
                hs = hs + "0" + stmp;  
            } else {  
                hs = hs + stmp;  
            }  
        }  
        return hs.toUpperCase();  
    }
    
    
    /**
     * 获取mainfest.xml中的具体字符串
     */
    public static String getManifestString(String key, String defaultString) {
        // Any failure in the lookup, such as a missing key, is printed and defaultString is
        // returned. The same happens when there is no Context, which yields null.
        String tempString = null;
        
        try {
            tempString = readManifestMetaData(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        if (tempString != null) {
            return tempString;
        } else {
            return defaultString;
        }
    }
    
    /**
     * Returns null only when there is no Context; a missing key or package throws
     * RuntimeException. Non-string values come back through toString, so an integer 5 becomes "5".
     */
    private static String readManifestMetaData(String key) {
        String result = null;
        Object value = null;
        final Context context = ChatManager2.getContext();
        if (context != null) {
            
            PackageManager packageManager = context.getPackageManager();
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    
                    value = applicationInfo.metaData.get(key);
                }
            } catch (final PackageManager.NameNotFoundException e) {
                throw new RuntimeException("Could not read the name in the manifest file.", e);
            }
            if (value == null) {
                throw new RuntimeException("The name '" + key + "' is not defined in the manifest file's meta data.");
            }
            result = value.toString();
        }
        return result;
    }
    
    public static String getAppName(Context context) {
        String appName = "";
        // The app_name resource is the fallback and is kept if the label lookup fails.
        try {
            // 设置程序名称
            appName = context.getResources().getString(StringResources.app_name);
            final PackageManager packageManager = context.getPackageManager();
            final ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            
            if (packageManager != null && applicationInfo != null) {
                appName = (String) packageManager.getApplicationLabel(applicationInfo);
            }
            
        } catch (final PackageManager.NameNotFoundException e) {
        }
        
        return appName;
    }
    
    /**
     * The installed version code of this app; 0 when it can't be read.
     */
    public static int getVersionCode() {
        // Any exception, including one from a null Context, falls into the catch.
        try {
            Context context = ChatManager2.getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Opens the installed APK as a zip and returns the first entry name containing
     * "META-INF/channel_" with that marker removed, so "META-INF/channel_store" gives "store".
     * Returns "" when there is no Context, no match or an IOException.
     */
    public static String getChannel(Context context) {
        ZipFile zipfile = null;
        
        if (context != null) {
            String sourceDir = context.getApplicationInfo().sourceDir;
            SupLog.debug("getChannel sourceDir : " + sourceDir);
            try {
                zipfile = new ZipFile(sourceDir);
                Enumeration<?> entries = zipfile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = ((ZipEntry) entries.nextElement());
                    String entryName = entry.getName();
                    SupLog.debug("getChannel entryName : " + entryName);
                    // contains matches the marker anywhere in a path, and replace strips every
                    // occurrence of it.
                    if (entryName.contains("META-INF/channel_")) {
                        // Returning here still runs the finally block, so the zip is closed on
                        // this path too.
                        return entryName.replace("META-INF/channel_", "");
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (zipfile != null) {
                        zipfile.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        return "";
    }
}
