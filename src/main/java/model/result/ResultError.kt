/*
 * Failure case of ResultBase, carrying no data.
 */
package model.result

class ResultError : ResultBase()
