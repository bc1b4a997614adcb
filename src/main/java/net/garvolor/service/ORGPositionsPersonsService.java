package net.garvolor.service;

import org.springframework.stereotype.Service;

/**
 * 岗位的人员：与群组的人员同为成员关系（ORGUnitMember）
 */
@Service("orgPositionsPersonsService")
public class ORGPositionsPersonsService extends ORGGroupsPersonsService {
}
