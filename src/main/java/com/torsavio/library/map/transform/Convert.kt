/*
 * Single-method mapping from one value type to another, used by Transformer.
 */
package com.torsavio.library.map.transform

interface Convert<From, To> {
   fun convert(from: From): To
}
