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
                // the error is dropped and .bak stays, but readCache never reads it.
                f.renameTo(backup)
                try {
                    val fw = FileWriter(f)
                    fw.write(str)
                    fw.flush()
                    fw.close()
                    backup.delete()
                } catch (ignored: Exception) {
                }
            } else {
                // Here exceptions are not caught and reach the caller.
                val fw = FileWriter(f)
                fw.write(str)
                fw.flush()
                fw.close()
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
