package com.torsavio.module.business.model.entity

/**
 * Body of push -999 (hot fix); the app reads none of its fields.
 */
class HotFixEntity
