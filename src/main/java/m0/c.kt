package m0

// The session's error.
class c(cause: Throwable?) : Exception(cause)
