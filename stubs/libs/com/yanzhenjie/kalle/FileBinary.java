// Stand-in for Kalle's FileBinary (a file part of a form); only subclassed by the app.
package com.yanzhenjie.kalle;

import java.io.File;

public class FileBinary {
    private final File file;

    public FileBinary(File file) {
        this.file = file;
    }
}
