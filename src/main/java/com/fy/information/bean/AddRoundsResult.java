package com.fy.information.bean;

/**
 * Answer to adding quiz rounds (prizesQuiz/addRounds); callers read only the envelope.
 */
public class AddRoundsResult extends IndexSummary {
}
