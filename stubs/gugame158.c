/* Stand-in for the GuGame channel SDK native library gugame158: empty, so that System.loadLibrary finds it. */
