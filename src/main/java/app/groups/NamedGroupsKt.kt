/*
 * Looks up a regex group by name when the collection supports named groups, otherwise throws.
 */
package app.groups

@SinceKotlin("1.2")
public fun MatchGroupCollection.getGroupByName(name: String): MatchGroup? {
	return when (this) {
		is MatchNamedGroupCollection -> {
			this.get(name)
		}
		else -> {
			throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")
		}
	}
}
