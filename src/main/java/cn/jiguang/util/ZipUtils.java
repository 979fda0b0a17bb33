/*
 * Reads text as trimmed, non-blank lines, and writes files and directory trees into a zip archive.
 * zipFiles opens the archive and passes each top-level file to addToZip. addToZip recurses through
 * directories, builds each entry name from its parent's name, and copies file bytes in 1 MiB
 * chunks. The charset names used for reading and for re-encoding entry names come from the STRINGS
 * table decoded in the static block.
 */
package cn.jiguang.util;

import cn.jiguang.log.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {

    /**
     * 读取文件中所有内容。
     *
     * @return 文件中的行
     */

    public static ArrayList<String> readLines(InputStream is) {
        InputStreamReader reader = null;
        ArrayList<String> lines = new ArrayList<>();

        // Errors are logged rather than thrown, so the caller gets whatever lines were read before
        // the failure, which may be an empty list.
        try {
            reader = new InputStreamReader(is, STRINGS[2]);
            BufferedReader in = new BufferedReader(reader, 1024 * 2);

            String line = null;
            while ((line = in.readLine()) != null) {
                // Trimming happens before the blank check, so whitespace-only lines are dropped
                // and kept lines lose their leading and trailing spaces.
                line = line.trim();

                if (!"".equals(line)) {
                    lines.add(line);
                }
            }
            in.close();
        } catch (Exception e) {
            Logger.i(STRINGS[3], e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return lines;
    }

    /**
     * 把文件压缩到zip文件。
     *
     * @param files   待压缩的文件
     * @param zipfile 压缩的zip文件路径和名称。
     */
    public static void zipFiles(Collection<File> files, File zipfile) throws IOException {
        ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipfile), 1024 * 1024));
        try {
            for (File file : files) {
                // An empty path puts each given file or directory at the archive root.
                addToZip(file, out, "");
            }
        } finally {
            out.close();
        }
    }

    /**
     * 把文件添加到ZIP文件。
     **/
    private static void addToZip(File file, ZipOutputStream out, String path) throws IOException {
        // The separator is added only under a non-blank parent, so path "logs" and file "a.txt"
        // give "logs/a.txt" where File.separator is "/", while a root file keeps its bare name.
        String name = path + (path.trim().length() == 0 ? "" : File.separator) + file.getName();
        // The entry name is encoded with the charset at STRINGS[1] and decoded with the one at
        // STRINGS[0].
        name = new String(name.getBytes(STRINGS[1]), STRINGS[0]);
        if (file.isDirectory()) {
            File[] fileList = file.listFiles();

            // A null listing skips the directory without error, and an empty directory adds no
            // entry of its own.
            if (fileList == null) {
                return;
            }

            for (File f : fileList) {
                addToZip(f, out, name);
            }
        } else {
            byte data[] = new byte[1024 * 1024];
            int count;
            BufferedInputStream is = new BufferedInputStream(new FileInputStream(file), 1024 * 1024);
            try {
                // Each entry is opened only after its input stream exists, and the input is closed
                // even if a read fails.
                out.putNextEntry(new ZipEntry(name));
                while ((count = is.read(data)) != -1) {
                    out.write(data, 0, count);
                }
            } finally {
                is.close();
            }
            out.flush();
            out.closeEntry();
        }
    }

    private static final String[] STRINGS = new String[4];

    static {
        String[] encoded = {"", "", "", ""};
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int position = 0;
            // 以五个值循环异或解码每个字符
            do {
                int n;
                switch (position % 5) {
                    case 0:
                        n = 0x78;
                        break;
                    case 1:
                        n = 0x1A;
                        break;
                    case 2:
                        n = 0x65;
                        break;
                    case 3:
                        n = 0x77;
                        break;
                    default:
                        n = 0x60;
                        break;
                }
                chars[position] = (char) (chars[position] ^ n);
                position++;
            } while (position < chars.length);
            STRINGS[index] = new String(chars).intern();
        }
    }

}
