package app.call9

/**
 * Base of the call wait screen that the server's call state drives: the call activity base of
 * this package under the name its subclass extends.
 */
abstract class ServerCallActivityBase : CallActivity()
