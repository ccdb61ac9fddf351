/*
 * Holds two mutable strings that are passed together as parameters.
 */
package auth

class AuthParams(
    var game_biz: String,
    var auth_appid: String
) {}
