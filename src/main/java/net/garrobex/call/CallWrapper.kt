/*
 * Wraps a call by handing it to the ri.c_2 base constructor.
 */
package net.garrobex.call

class CallWrapper(call: qi.a_2) : ri.c_2(call)
