package com.lanvavio.car8891.optimization.newhome.data.repo

import java.io.File
import java.io.FileReader
import java.io.FileWriter

open class LocalRepo(private val dir: File?, private val fileName: String) {

    fun writeCache(str: String) {
        if (null != dir) {
            val f = File(dir, fileName)
            if (f.exists()) {
                val backup = File(dir, "$fileName.bak")
                // The old file is kept as .bak until the new write finishes. If writing throws,
                // the old file is put back from .bak. The error is not rethrown: the caller runs
                // inside a network callback and a failed cache write must not crash it.
                f.renameTo(backup)
                try {
                    FileWriter(f).use { fw ->
                        fw.write(str)
                        fw.flush()
                    }
                    backup.delete()
                } catch (e: Exception) {
                    f.delete()
                    backup.renameTo(f)
                    e.printStackTrace()
                }
            } else {
                // Here exceptions are not caught and reach the caller.
                FileWriter(f).use { fw ->
                    fw.write(str)
                    fw.flush()
                }
            }
        }
    }

    fun readCache(): String? {
        var str: String? = null
        if (null != dir) {
            val f = File(dir, fileName)
            if (f.exists()) {
                val fr = FileReader(f)
                str = fr.use { it.readText() }
            }
        }
        return str
    }
}
