package com.galdefen.filemanager;

import java.io.File;

/**
 * Stateless lazy singleton around java.io.File checks.
 */
public class  FileManager {
    private static FileManager mInstance = null;

    public static synchronized FileManager getInstance() {
        if (mInstance == null) {
            mInstance = new FileManager();
        }
        return mInstance;
    }


    /**
     * Check file is Exist
     * @param filePath path of the file to check
     * @return  if file already is exist then return true else false
     */
       public Boolean isExistFile(String filePath)
        {
            // File.exists is also true for a directory at this path.
            File file = new File(filePath);
            return file.exists() ? true : false;
        }
}
