/*
 * Judges each incoming location fix by the speed it would imply against recently kept fixes,
 * returns a 0..100 score, and files the fix into one of two short histories. The normal list holds
 * the accepted track. The offset list collects fixes that disagree with it, so a consistent jump
 * can replace the track instead of being rejected forever. Both lists live in this singleton and
 * are shared by all callers, newest first and capped at five. Scoring goes through computeQuality,
 * and every list change goes through the add, swap and clear helpers, which log the new state.
 */
package com.bralevex.library

import android.location.Location
import android.util.Log
import com.bralevex.library.location.common.entity.VenusLocation

object LocationQualityScorer {

    /**
     * Newest fix sits at index 0, and each add trims the list back to at most five entries.
     */
    private val normalLocations = mutableListOf<VenusLocation>()
    private val offsetLocations = mutableListOf<VenusLocation>()

    /**
     * Cleared by the first submitted location and never set again, so only one call ever takes the
     * warm-up branch.
     */
    private var warmingUp = true

    /**
     * Scores [newLocation] against the recent history (0..100). The very first location is
     * always accepted and scored 1.
     */
    fun submitLocation(newLocation: VenusLocation): Int {
        return if (warmingUp) {
            beginWithLocation(newLocation)
            1
        } else if (offsetLocations.isEmpty()) {
            evaluateWhenOffsetEmpty(newLocation)
        } else {
            evaluateWithOffset(newLocation)
        }
    }

    private fun beginWithLocation(location: VenusLocation) {
        warmingUp = false
        addNormalLocation(location)
    }

    /**
     * Reached while no offset set exists. A score of 50 or more extends the normal track; a lower
     * score makes the fix start a new offset set.
     */
    private fun evaluateWhenOffsetEmpty(incoming: VenusLocation): Int {
        val score = computeQuality(incoming, normalLocations)
        if (score >= 50) {
            addNormalLocation(incoming)
            clearOffsetLocations()
        } else {
            addOffsetLocation(incoming)
        }
        return score
    }

    /**
     * A fix that matches the offset set helps grow it, while one that does not is checked against
     * the normal track instead.
     */
    private fun evaluateWithOffset(incoming: VenusLocation): Int {
        val offsetScore = computeQuality(incoming, offsetLocations)
        return if (offsetScore < 50) {
            evaluateAgainstNormal(incoming)
        } else {
            val normalScore = computeQuality(incoming, normalLocations)
            // Below five offset fixes the offset set keeps growing, but the returned score is
            // still judged against the normal track. Once it holds five and the normal set holds
            // fewer, the offset set is promoted by swapping.
            if (offsetLocations.size < 5) {
                addOffsetLocation(incoming)
                normalScore
            } else if (normalLocations.size < 5) {
                swapSets()
                addNormalLocation(incoming)
                offsetScore
            } else {
                pickBetterSet(incoming, normalScore, offsetScore)
            }
        }
    }

    private fun evaluateAgainstNormal(incoming: VenusLocation): Int {
        val normalScore = computeQuality(incoming, normalLocations)
        return if (normalScore >= 50) {
            addNormalLocation(incoming)
            clearOffsetLocations()
            normalScore
        } else {
            addOffsetLocation(incoming)
            normalScore
        }
    }

    // Keeps the set with the lower weighted accuracy value as the normal set.
    private fun pickBetterSet(incoming: VenusLocation, normalScore: Int, offsetScore: Int): Int {
        // Both lists hold five fixes here, so their raw weighted sums are comparable. A tie counts
        // in favour of the offset set and triggers a swap.
        return if (compareWeightedAccuracy(normalLocations, offsetLocations) < 0) {
            normalScore.also {
                addNormalLocation(incoming)
                clearOffsetLocations()
            }
        } else {
            offsetScore.also {
                swapSets()
                addNormalLocation(incoming)
            }
        }
    }

    /**
     * Returns a weighted average of per-reference speed scores. For example, two references
     * scoring 100 and 50 give (100*1.0 + 50*0.8)/1.8 = 77.7, which truncates to 77.
     */
    private fun computeQuality(incoming: VenusLocation, reference: List<VenusLocation>): Int {
        if (reference.isEmpty()) return 100

        var totalScore = 0.0
        var totalWeight = 0.0

        reference.forEachIndexed { index, existing ->
            val distance = distanceMeters(existing, incoming)
            // Times are treated as milliseconds. A fix that is not newer than the reference gives
            // speed 0 and so the top score of 100.
            val timeDiffSec = (incoming.locationTime - existing.locationTime) / 1000.0f
            val speed = if (timeDiffSec > 0) distance / timeDiffSec else 0f
            val weight = weightForIndex(index)
            val score = scoreForSpeed(speed)

            totalWeight += weight
            totalScore += score * weight

            logDebug("Ref point[$index]: distance=${"%.2f".format(distance)}m, timeDiff=${"%.1f".format(timeDiffSec)}s, speed=${"%.2f".format(speed)}m/s, weight=$weight, score=$score")
        }

        val finalScore = (totalScore / totalWeight).toInt()
        logDebug("Calculated quality score: $finalScore")
        return finalScore
    }

    /**
     * Index 0 is the newest fix, so recent fixes count most.
     */
    private fun weightForIndex(index: Int): Double {
        return when (index) {
            0 -> 1.0
            1 -> 0.8
            2 -> 0.6
            3 -> 0.4
            4 -> 0.2
            else -> 0.1
        }
    }

    /**
     * Speeds are in meters per second; for example, 27 m/s falls in the 25..30 band and scores 70.
     */
    private fun scoreForSpeed(speed: Float): Int {
        return when {
            speed < 20 -> 100
            speed < 25 -> 90
            speed < 30 -> 70
            speed < 35 -> 50
            speed < 40 -> 30
            else -> 10
        }
    }

    /**
     * Negative means set1 has the smaller weighted accuracy sum. An empty set always loses to a
     * non-empty one.
     */
    private fun compareWeightedAccuracy(set1: List<VenusLocation>, set2: List<VenusLocation>): Int {
        return when {
            set1.isEmpty() && set2.isEmpty() -> 0
            set1.isEmpty() -> 1
            set2.isEmpty() -> -1
            else -> set1.mapIndexed { i, loc -> loc.accuracy * weightForIndex(i) }.sum()
                .compareTo(
                    set2.mapIndexed { i, loc -> loc.accuracy * weightForIndex(i) }.sum()
                )
        }
    }

    /**
     * Location objects are built only to use distanceTo, which returns meters.
     */
    private fun distanceMeters(a: VenusLocation, b: VenusLocation): Float {
        val locA = Location("").apply {
            latitude = a.latitude
            longitude = a.longitude
        }
        val locB = Location("").apply {
            latitude = b.latitude
            longitude = b.longitude
        }
        return locA.distanceTo(locB)
    }

    private fun addNormalLocation(location: VenusLocation) {
        normalLocations.add(0, location)
        // Drops the oldest entry, at the end of the list, to keep the cap of five.
        if (normalLocations.size > 5) normalLocations.removeAt(normalLocations.size - 1)
        logNormalLocations()
    }

    private fun addOffsetLocation(location: VenusLocation) {
        offsetLocations.add(0, location)
        if (offsetLocations.size > 5) offsetLocations.removeAt(offsetLocations.size - 1)
        logOffsetLocations()
    }

    private fun swapSets() {
        // The normal list is copied first because both lists are cleared and refilled in place.
        val temp = normalLocations.toMutableList()
        normalLocations.clear()
        normalLocations.addAll(offsetLocations)
        offsetLocations.clear()
        offsetLocations.addAll(temp)
        logNormalLocations()
        logOffsetLocations()
    }

    private fun clearOffsetLocations() {
        offsetLocations.clear()
    }

    private fun logNormalLocations() {
        logDebug("Normal locations (${normalLocations.size}): ${normalLocations.joinToString { "${it.latitude},${it.longitude}" }}")
    }

    private fun logOffsetLocations() {
        logDebug("Offset locations (${offsetLocations.size}): ${offsetLocations.joinToString { "${it.latitude},${it.longitude}" }}")
    }

    private fun logDebug(message: String){
        Log.d("LocationQuality", message)
        // Every debug message is also sent to EventReporter under the location tag.
        EventReporter.getInstance().report(message = message, tag = "location")
    }

}
