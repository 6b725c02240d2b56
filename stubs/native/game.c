/*
 * Stand-in for the native game's libraries (fmodex, stlport_shared) that JSActivity loads:
 * the game's native code is not here. The build makes an empty shared library of each from this file.
 */
