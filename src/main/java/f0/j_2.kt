/*
 * Wraps an InputStream and passes each read and close straight through to it.
 */
package f0

import java.io.FilterInputStream
import java.io.InputStream

class j_2(input: InputStream) : FilterInputStream(input)
