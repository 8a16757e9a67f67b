package com.ixravia.appbase.extension

import java.io.InputStream
import java.nio.charset.Charset

/**
 * Reads an InputStream and returns it content. The stream is closed after reading
 * @param charset Charset to use, default value is UTF8
 */
fun InputStream.readStringAndClose(charset: Charset = Charsets.UTF_8): String {
  // use closes the reader and the stream even if reading throws; the whole content is held in
  // memory.
  return this.bufferedReader(charset).use { it.readText() }
}

/**
 * Reads an InputStream and returns its lines. The stream is closed after reading
 * @param charset Charset to use, default value is UTF8
 */
fun InputStream.readListAndClose(charset: Charset = Charsets.UTF_8): List<String> {
  // Lines come back without their terminators; the stream is closed as in readStringAndClose.
  return this.bufferedReader(charset).use { it.readLines() }
}
