package cookies

// Equality and hash code only look at domainAndPath and name; the Set-Cookie header is left out.
class CookieItem(val domainAndPath: String, val name: String, val setCookieHeader: String?) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false
		other as CookieItem
		if (domainAndPath != other.domainAndPath) return false
		if (name != other.name) return false
		return true
	}

	/**
	 * Uses the same two fields that equals compares, so equal items always get the same hash code.
	 */
	override fun hashCode(): Int = 31 * domainAndPath.hashCode() + name.hashCode()

	/**
	 * Unlike equals, this includes the Set-Cookie header.
	 */
	override fun toString(): String = "CookieItem(domainAndPath=$domainAndPath, name=$name, setCookieHeader=$setCookieHeader)"
}
