/*
 * Keeps one extension record per person, which includes a photo stored as bytes. saveOrUpdate
 * binds a record to the person and reuses the stored record's ID, so it updates rather than adding
 * a second record. savePersonPhoto decodes Base64 text into that record, and
 * getEncodePhotoByPersonId encodes it back.
 */
package net.garvolor.service;

import java.util.Base64;
import java.util.List;

import net.garvolor.entity.ORGPerson;
import net.garvolor.entity.ORGPersonExt;
import net.garvolor.repository.ORGPersonExtRepository;
import net.garvolor.y9.util.Y9Guid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 人员扩展信息；照片以字节存储，接口中为其 Base64 编码串
 */
@Service("orgPersonExtService")
public class ORGPersonExtService {

    @Autowired
    private ORGPersonExtRepository orgPersonExtRepository;

    public ORGPersonExt findByPersonID(String personID) {
        return orgPersonExtRepository.findByPersonId(personID);
    }

    public List<ORGPersonExt> findByIDTypeAndIDNum(String idType, String idNum) {
        return orgPersonExtRepository.findByIdTypeAndIdNum(idType, idNum);
    }

    /** 保存人员的扩展信息，人员已有扩展信息时更新它 */
    public ORGPersonExt saveOrUpdate(ORGPerson person, ORGPersonExt ext) {
        ORGPersonExt old = findByPersonID(person.getId());
        // Reusing the stored ID makes save overwrite that row with every field of ext. A fresh ext
        // for a person who already has a record therefore replaces all fields, not only those that
        // were set.
        ext.setId(old != null ? old.getId() : Y9Guid.genGuid());
        ext.setPersonId(person.getId());
        return orgPersonExtRepository.save(ext);
    }

    public void savePersonPhoto(ORGPerson person, String photo) {
        ORGPersonExt ext = findByPersonID(person.getId());
        ext = ext != null ? ext : new ORGPersonExt();
        // The MIME decoder skips line breaks and other characters outside the Base64 alphabet, so
        // wrapped text decodes, but it throws IllegalArgumentException on bad padding. The basic
        // encoder used when reading returns text without line breaks.
        ext.setPhoto(Base64.getMimeDecoder().decode(photo));
        saveOrUpdate(person, ext);
    }

    public String getEncodePhotoByPersonId(String personID) {
        ORGPersonExt ext = findByPersonID(personID);
        return ext == null || ext.getPhoto() == null ? null : Base64.getEncoder().encodeToString(ext.getPhoto());
    }
}
