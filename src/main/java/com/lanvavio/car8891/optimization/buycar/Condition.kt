/*
 * Turns the query parameters of a search URL into a fixed-width flag string that shows which kinds
 * of filter are in use. tryMatch sets a flag by substring match on a parameter name, tryMatch2
 * sets one by exact match on a feature value, and toString reads all nineteen flags in a set
 * order, so it is called after all matching is done.
 */
package com.lanvavio.car8891.optimization.buycar

class Condition {
    /**
     * Each flag is "0" until a match sets it to "1"; nothing resets it, so repeated matches change
     * nothing.
     */
    private var filter_car_color: String = "0"
    private var filter_regions: String = "0"
    private var filter_year: String = "0"
    private var filter_source: String = "0"
    private var filter_topdealer: String = "0"
    private var filter_car_type: String = "0"
    private var filter_displacement: String = "0"
    private var filter_engine: String = "0"
    private var filter_fule: String = "0"
    private var filter_doors: String = "0"
    private var filter_chairs: String = "0"
    private var filter_drive_type: String = "0"
    private var filter_report: String = "0"
    private var filter_exsits: String = "0"
    private var filter_inweek: String = "0"
    private var filter_video: String = "0"
    private var filter_brand: String = "0"
    private var filter_kind: String = "0"
    private var filter_price: String = "0"

    /**
     * Only the first test that holds is applied, so the order decides overlaps: a name containing
     * both "year" and "price" sets only filter_year, and "bid" is tested before "mid". Names that
     * match no test are ignored.
     */
    fun tryMatch(param: String) {
        if (param.contains("color")) {
            filter_car_color = "1"
        } else if (param.contains("region")) {
            filter_regions = "1"
        } else if (param.contains("year")) {
            filter_year = "1"
        } else if (param.contains("role")) {
            filter_source = "1"
        } else if (param.contains("topdealer")) {
            filter_topdealer = "1"
        } else if (param.contains("autoType")) {
            filter_car_type = "1"
        } else if (param.contains("gas")) {
            filter_displacement = "1"
        } else if (param.contains("engine")) {
            filter_engine = "1"
        } else if (param.contains("fuel")) {
            filter_fule = "1"
        } else if (param.contains("door")) {
            filter_doors = "1"
        } else if (param.contains("chair")) {
            filter_chairs = "1"
        } else if (param.contains("drive")) {
            filter_drive_type = "1"
        } else if (param.contains("bid")) {
            filter_brand = "1"
        } else if (param.contains("mid") || param.contains("series")) {
            filter_kind = "1"
        } else if (param.contains("price")) {
            filter_price = "1"
        }
    }

    /**
     * Matches the whole value exactly; any other value is ignored.
     */
    fun tryMatch2(param: String) {
        when (param) {
            "is_report" -> filter_report = "1"
            "is_check" -> filter_exsits = "1"
            "is_video" -> filter_video = "1"
            "is_week" -> filter_inweek = "1"
        }
    }

    /**
     * The output order differs from the field order. Example: with only color and price set, the
     * result is 0000000000000100100, with color at position 14 and price at position 17.
     */
    override fun toString(): String {
        var result = ""
        result += filter_drive_type
        result += filter_topdealer
        result += filter_source
        result += filter_video
        result += filter_inweek
        result += filter_exsits
        result += filter_report
        result += filter_displacement
        result += filter_engine
        result += filter_chairs
        result += filter_fule
        result += filter_doors
        result += filter_car_type
        result += filter_car_color
        result += filter_regions
        result += filter_year
        result += filter_price
        result += filter_kind
        result += filter_brand
        return result
    }
}
