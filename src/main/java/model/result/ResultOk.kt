/*
 * Success case of ResultBase, carrying no data.
 */
package model.result

class ResultOk : ResultBase()
