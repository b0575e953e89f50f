/*
 * Static helpers decide whether a string or number meets a filter. Each returns TRUE, FALSE, or
 * null when the filter lacks what its type needs, a value will not parse, or the type is not
 * handled. The evaluate methods normalise input for matchString or matchNumber, and applyNegation
 * then combines a result with a flag.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Base class for audience filters, with static helpers that match strings and numbers
 * against string and number filters.
 */
public abstract class AudienceFilter {
    public final String filterName;
    /**
     * Type of this filter.
     */
    public final int filterType;
    public Boolean negatedResult;
    public Long maxValue;
    public Long minValue;
    public Boolean matchResult = null;

    public AudienceFilter(String filterName, int filterType) {
        this.filterName = filterName;
        this.filterType = filterType;
    }
    /**
     * Types are 2 regex over targetDbl, 3 prefix, 4 suffix, 5 substring, 6 equality and 7
     * membership in strSet, and any other gives null. The switch uses matchType - 1, so case 1 is
     * type 2.
     */
    public static  Boolean matchString(String str, int matchType, boolean caseSensitive, String compValue, List<String> strSet, String targetDbl, ErrorLogger logger)
    {
        if (matchType == 7) {
            if (strSet == null || strSet.isEmpty())  return null;
        }
        else if (compValue == null)
            return null;
        // Uppercasing matches the uppercased comparands built by evaluateString, while regex type
        // 2 relies on pattern flags instead.
        if (!caseSensitive && matchType != 2)
            str = str.toUpperCase(Locale.ENGLISH);
        switch (matchType - 1)
        {
            case 1:
                if (targetDbl == null) return null;
                // 66 is Pattern.CASE_INSENSITIVE (2) plus UNICODE_CASE (64), and matches() must
                // cover the whole input, so pattern "ab" fails on "abc".
                int flags = caseSensitive ? 0 : 66;
                try
                {
                    return Pattern.compile(targetDbl, flags).matcher(str).matches();
                }
                catch (PatternSyntaxException exp)
                {
                    if (logger != null)
                        logger.getWarningLog().log("Invalid regular expression in REGEXP audience filter. expression", targetDbl);
                    return null;
                }
            case 2:
                return str.startsWith(compValue);
            case 3:
                return str.endsWith(compValue);
            case 4:
                return str.contains(compValue);
            case 5:
                return str.equals(compValue);
            case 6:
                if (strSet == null) return null;
                return strSet.contains(str);
            default:
                return null;
        }
    }
    /**
     * Types are 2 less than, 3 greater than, 4 equal within twice accurcyLevel and 5 inclusive
     * range, while type 1, other types and missing or non-numeric bounds give null.
     */
    public static Boolean matchNumber(BigDecimal compVal, NumberFilter mi, double accurcyLevel)
    {
        Preconditions.checkNotNull(mi);
        if (!mi.hasComparisonType()) return null;
        if (mi.getComparisonType() == 1) return null;
        if (mi.getComparisonType() != 5)
        {
            if (!mi.hasComparisonValue()) return null;
        }
        else if (!mi.hasMinComparisonValue() || !mi.hasMaxComparisonValue()) return null;

        int matchType = mi.getComparisonType();

        BigDecimal bcmpTo = null;
        BigDecimal adCmpl = null;
        BigDecimal agInt = null;

        // type 5 compares against a lower and an upper bound, the others against one value
        if (mi.getComparisonType() == 5)
        {
            if (!BitSetUtil.isNumeric(mi.getMinComparisonValue()) || !BitSetUtil.isNumeric(mi.getMaxComparisonValue()))
            {
                return null;
            }
            try {
                agInt = new BigDecimal(mi.getMinComparisonValue());
                adCmpl = new BigDecimal(mi.getMaxComparisonValue());
            }catch (NumberFormatException nfe)
            {
                return null;
            }

        }
        else
        {
            if (!BitSetUtil.isNumeric(mi.getComparisonValue()))
            {
                return null;
            }
            try
            {
                bcmpTo = new BigDecimal(mi.getComparisonValue());
            }catch (NumberFormatException nfe)
            {
                return null;
            }
        }

        if (matchType == 5)
        {
            if (agInt == null) return null;
        }
        else if (bcmpTo == null) return null;
        switch (matchType - 1)
        {
            case 1:
                // True only when strictly below, so against "5" an input of 4 gives true and 5
                // gives false.
                return compVal.compareTo(bcmpTo) >= 0 ? false : true;
            case 2:
                return compVal.compareTo(bcmpTo) <= 0 ? false : true;
            case 3:
                // A nonzero accurcyLevel a gives the strict band value - 2a < compVal < value +
                // 2a, while zero uses compareTo, so 2.0 equals "2.00" despite scale.
                return accurcyLevel!=0.0 ? compVal.compareTo(bcmpTo.subtract(new BigDecimal(accurcyLevel).multiply(new BigDecimal(2)))) > ( 0 ) && compVal.compareTo(bcmpTo.add(new BigDecimal(accurcyLevel).multiply(new BigDecimal(2)))) < 0 : compVal.compareTo(bcmpTo) != 0 ? false : true;
            case 4:
                if (agInt != null)
                {
                    // Both ends are included, so with min 1 and max 3, inputs 1 and 3 give true.
                    return compVal.compareTo(agInt) < 0 || compVal.compareTo(adCmpl) > 0 ? false : true;
                }
                return null;
        }

        return null;
    }
    /**
     * A null string, a missing or type 1 match type, an empty list for type 7 or a missing
     * expression otherwise gives null.
     */
    public static Boolean evaluateString(String str, StringFilter filter, ErrorLogger logger)
    {
        Preconditions.checkNotNull(filter);

        if (str == null)
        {
            return null;
        }
        if (!filter.hasMatchType())
        {
            return null;
        }
        if (filter.getMatchType() == 1)
        {
            return null;
        }
        if (filter.getMatchType() == 7)
        {
            if (filter.getExpressionListCount() == 0) return null;
        }
        else if (!filter.hasExpression())
        {
            return null;
        }

        int matchType = filter.getMatchType();

        boolean caseSensitive = filter.getCaseSensitive();
        // The expression is uppercased when case-insensitive, except for types 2 and 7.
        String comparand = !caseSensitive && matchType != 2 && matchType != 7 ? filter.getExpression().toUpperCase(Locale.ENGLISH) : filter.getExpression();
        List<String> targetSet;
        List<String> comparands;

        if (filter.getExpressionListCount() == 0)
            targetSet = null;
        else
        {
            List<String> filterSet = filter.getExpressionList();
            // Entries are uppercased into a new read-only list.
            if (!caseSensitive)
            {
                comparands = new ArrayList<String>(filterSet.size());
                for (String filterValue : filterSet) {
                    comparands.add(filterValue.toUpperCase(Locale.ENGLISH));
                }
                targetSet = Collections.unmodifiableList(comparands);
            }
            else
            {
                targetSet = filterSet;
            }
        }

        // Only type 2 passes the expression on as a pattern.
        String targetDbl = matchType == 2 ? comparand : null;

        return matchString(str, matchType, caseSensitive, comparand, targetSet, targetDbl, logger);
    }
    public static Boolean evaluateDouble(double valDbl, NumberFilter filter)
    {
        try
        {
            // new BigDecimal(double) keeps the exact binary value, so 0.1 becomes
            // 0.1000000000000000055…, within 2 × ulp(0.1) ≈ 2.8e-17 of "0.1", and type 4 matches.
            // NaN and infinities throw and give null.
            return matchNumber(new BigDecimal(valDbl), filter, Math.ulp(valDbl));
        }catch (NumberFormatException nfe)
        {
            return null;
        }
    }

    public static Boolean evaluateLong(long lval, NumberFilter mi)
    {
        try{
            return matchNumber(new BigDecimal(lval), mi, 0.0);
        }
        catch (NumberFormatException nfe)
        {
            return null;
        }
    }
    public static Boolean evaluateNumericString(String str, NumberFilter mi)
    {
        if (!BitSetUtil.isNumeric(str))
            return null;
        try
        {
            // Uses zero tolerance, and input that fails isNumeric gives null unparsed.
            return matchNumber(new BigDecimal(str), mi, 0.0);
        }catch (NumberFormatException nfe)
        {
            return null;
        }
    }
    /**
     * Null stays null, otherwise the value is inverted when orig is true: (TRUE, true) gives
     * false.
     */
    public static Boolean applyNegation(Boolean negated, boolean orig)
    {
        if (negated == null)
            return null;
        return negated.booleanValue() != orig;
    }
    public abstract boolean isNegated();
    public abstract int getOperator();
    public abstract boolean isMatchable();
}
