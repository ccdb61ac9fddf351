/*
 * Stand-in for the app's native library "damocles" (not in this tree): CloudApplication loads it at start
 * and calls nothing in it, so an empty shared library is all the start needs. The build compiles it with
 * the machine's gcc into target/native, which the test JVM's java.library.path names.
 */
