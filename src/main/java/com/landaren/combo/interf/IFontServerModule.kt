package com.landaren.combo.interf

/** The "font-server" module: serves the game's font requests from local files. */
interface IFontServerModule : IComboModuleInterfaceRoot
