package printer

/**
 * A logcat printer that also writes forced logs (SoraLog.forceDebug) while logging is off.
 */
open class ForcedPrinter : ConsolePrinter()
