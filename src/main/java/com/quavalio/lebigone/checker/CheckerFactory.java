/*
 * Maps a level type to the checker that handles caught dishes for it, creating a new instance on
 * each call.
 */
package com.quavalio.lebigone.checker;

import com.quavalio.lebigone.classes.TboLevel;

public class CheckerFactory {
    
    public static Checker createChecker(TboLevel.TboLevelType p_Type) {
        Checker checker;
        
        if (p_Type == TboLevel.TboLevelType.tboLevelTypeMemory) {
            checker = new MemoryChecker();
        } else if(p_Type == TboLevel.TboLevelType.tboLevelTypeChase) {
            checker = new ChaseChecker();
        } else if(p_Type == TboLevel.TboLevelType.tboLevelTypeScore) {
            checker = new ScoreChecker();
        } else if(p_Type == TboLevel.TboLevelType.tboLevelTypeJackpot) {
            checker = new JackpotChecker();
        } else {
            // Any other type, including null, gets OrderChecker.
            checker = new OrderChecker();
        }
        
        return checker;
    }
}
