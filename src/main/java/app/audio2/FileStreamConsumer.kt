/*
 * Opens the file on each call, hands the stream to the consumer, and closes it when the consumer
 * returns or throws.
 */
package app.audio2

import java.io.File
import java.io.FileInputStream
import java.io.InputStream

class FileStreamConsumer(private val file: File) : ((InputStream) -> Unit) -> Unit {

    override fun invoke(consumer: (InputStream) -> Unit) {
        val fileInputStream = FileInputStream(file)
        fileInputStream.use {
            consumer.invoke(fileInputStream)
        }
    }
}
